/*
 * Mutable holder of three public strings, all null after construction.
 */
package unnamed;

public class StringTriple {
    public String first;
    public String second;
    public String third;

    public StringTriple() {

    }
}
