package androidx.databinding;

/**
 * The app's binding component: the data binding build makes this interface, with one getter for each binding
 * adapter that is an instance method. The app's adapters (CommonBindingAdapter, TextViewBindingAdapter) are all
 * static, so it has none.
 */
public interface DataBindingComponent {
}
