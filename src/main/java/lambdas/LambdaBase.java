package lambdas;

/** The base of the view helpers' small callback classes. */
public abstract class LambdaBase {
}
