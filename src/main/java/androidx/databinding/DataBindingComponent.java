package androidx.databinding;

/**
 * The component interface that the data binding compiler generates for each app; this app's layouts use no
 * binding adapters that need a component, so it declares nothing.
 */
public interface DataBindingComponent {
}
