// Stand-in for the androidx.databinding.DataBindingComponent interface that data binding generates at
// build time for each app; this build runs no data binding compiler. No binding adapters are declared.
package androidx.databinding;

public interface DataBindingComponent {
}
