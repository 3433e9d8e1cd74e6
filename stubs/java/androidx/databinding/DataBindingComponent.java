package androidx.databinding;

/**
 * Stand-in for the data-binding compiler's generated DataBindingComponent: the project declares
 * no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
