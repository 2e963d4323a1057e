package androidx.databinding;

/**
 * The app's binding component: no binding adapters need instances, so it declares nothing.
 */
public interface DataBindingComponent {
}
