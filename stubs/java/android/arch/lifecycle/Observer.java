/* Stand-in for android.arch.lifecycle.Observer (livedata-core, not served): named by the data binding runtime's ViewDataBinding. */
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
