package androidx.databinding;

/**
 * The app's binding component: its layouts use only static binding adapters, so it supplies no
 * adapter instances.
 */
public interface DataBindingComponent {
}
