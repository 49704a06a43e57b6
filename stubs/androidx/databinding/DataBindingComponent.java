// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not served): the app declares no binding adapters, so it has no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
