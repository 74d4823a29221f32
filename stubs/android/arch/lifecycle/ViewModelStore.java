// Stand-in for android.arch.lifecycle 1.1.1, not served here. Only loaders, unused here,
// put view models into it, so there is nothing to clear.
package android.arch.lifecycle;

public class ViewModelStore {
    /**
     * Empty, unlike the real one, which clears its view models.
     */
    public final void clear() {
    }
}
