/*
 * Adds nothing to SettingsBase beyond passing the name to its constructor.
 */
package app.settings;

public class SettingsValue extends SettingsBase {

    public SettingsValue(String name) {
        super(name);
    }
}
