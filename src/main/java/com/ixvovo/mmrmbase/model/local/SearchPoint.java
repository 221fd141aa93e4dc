package com.ixvovo.mmrmbase.model.local;

/**
 * The search drawer settings of one screen (Search.json.txt).
 */
public class SearchPoint extends SearchPage {
}
