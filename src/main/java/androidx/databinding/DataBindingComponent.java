package androidx.databinding;

/**
 * The component interface the data binding compiler normally generates, with one getter per class
 * holding instance binding adapters. The app's adapters are all static, so it declares none.
 */
public interface DataBindingComponent {
}
