/*
 * A three-argument counterpart of BiFunction: apply takes a, b and c and returns R.
 */
package func;

public interface TriFunction<A, B, C, R> {
    R apply(A a, B b, C c);
}
