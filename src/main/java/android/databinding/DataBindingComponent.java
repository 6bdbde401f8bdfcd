package android.databinding;

/**
 * What the data binding compiler would generate for the app: its binding adapters' component,
 * which has none.
 */
public interface DataBindingComponent {
}
