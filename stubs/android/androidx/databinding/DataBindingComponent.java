// Stands in for the androidx databinding runtime, which no registry here serves; written from this app's callers.
package androidx.databinding;

public interface DataBindingComponent {
}
