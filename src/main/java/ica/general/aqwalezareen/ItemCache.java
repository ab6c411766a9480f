package ica.general.aqwalezareen;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory item cache that the category list clears when it closes.
 */
class ItemCache
{
	static final Map<Integer, JSONArray> cache = new HashMap<Integer, JSONArray>();
}
