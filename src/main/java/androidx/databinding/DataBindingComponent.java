package androidx.databinding;

/**
 * The component that the data binding compiler would generate for this app. The app's layouts use
 * no instance binding adapters, so it has no getters; bindings take it as an opaque handle.
 */
public interface DataBindingComponent {
}
