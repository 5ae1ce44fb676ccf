// Stands in for a dependency-injection module type that the code only names.
package inject;

public interface Module {
}
