// Stand-in for android.arch.lifecycle 1.1.1, not served here: keeps the value set.
package android.arch.lifecycle;

public abstract class LiveData<T> {
    private T value;

    protected void setValue(T value) {
        // Only stores; the real one checks the thread and notifies observers.
        this.value = value;
    }
}
