/* Stand-in for android.arch.lifecycle.LiveData (livedata-core, not served): only the members the data binding runtime's ViewDataBinding calls; this app binds no LiveData. */
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveData<T> {
    private final List<Observer<T>> observers = new ArrayList<>();

    public void observe(LifecycleOwner owner, Observer<T> observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }
}
