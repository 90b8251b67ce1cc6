/*
 * Pairs a stored key with display text; toString returns only the label, which is the text an
 * ArrayAdapter shows.
 */
package sixth.sense.sixthsensecrm.model;

/**
 * A stored key with the label a spinner shows for it.
 */
public class KeyValueModel {

    public String key;
    public String label;

    public KeyValueModel(String key, String label) {
        this.key = key;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
