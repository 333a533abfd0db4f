/* Stand-in for AndroidX data binding's component type (the runtime is not served by Maven Central). */
package androidx.databinding;

public interface DataBindingComponent {
}
