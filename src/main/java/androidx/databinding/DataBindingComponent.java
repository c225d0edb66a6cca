package androidx.databinding;

/**
 * The binding component every generated binding takes; the data binding compiler writes it into
 * the app, and this app's layouts need no custom binding adapters.
 */
public interface DataBindingComponent {
}
