// Stand-in for the DataBindingComponent interface the data-binding compiler generates for an app
// (not available here). The app has no binding adapters of its own, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
