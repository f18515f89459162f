package androidx.databinding;

/**
 * The component interface an Android build generates for the runtime: it has a getter for each
 * binding adapter class with instance methods; every adapter the app uses is static, so it has none.
 */
public interface DataBindingComponent {
}
