package choices;

import java.util.HashMap;
import java.util.Map;

/**
 * The live wallpaper's choices, each a name and a value.
 */
public class ChoiceMaps {

    public static Map<String, Integer> defaultMap() {
        Map<String, Integer> choices = new HashMap<>();
        choices.put("decoration_color", 0xFFB0BEC5);
        choices.put("decoration_size", 40);
        return choices;
    }
}
