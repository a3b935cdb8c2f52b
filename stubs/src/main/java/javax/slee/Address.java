// Stand-in for the JAIN SLEE 1.1 API (not served by any registry here): only what this project uses.
package javax.slee;

public final class Address {
}
