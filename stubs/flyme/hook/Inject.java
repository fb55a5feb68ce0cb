// Stand-in for the phone ROM's flyme.hook.Inject: the types its framework hooks pass to the inject classes.
package flyme.hook;

public class Inject {
    /** Marker for an extension object that a framework class keeps beside its own state. */
    public interface Extend {
    }

    /** A holder through which a hook hands one value back to the hooked framework method. */
    public static class ResultOne<T> {
        public T arg1;

        public ResultOne(T arg1) {
            this.arg1 = arg1;
        }
    }
}
