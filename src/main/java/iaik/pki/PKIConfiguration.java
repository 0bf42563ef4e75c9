/*
 * Marker type with no members; PKIFactory only checks whether an instance is present.
 */
package iaik.pki;

public interface PKIConfiguration {
}
