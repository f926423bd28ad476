package functions;

/** A call without arguments that gives a result. */
public interface Callback<R> {
    R call();
}
