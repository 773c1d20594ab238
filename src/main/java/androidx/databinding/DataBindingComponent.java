package androidx.databinding;

/**
 * The app's binding component. No layout declares a binding adapter that needs an instance
 * method, so the component has no getters; it exists because the binding classes and
 * DataBindingUtil take it as a parameter type.
 */
public interface DataBindingComponent {
}
