package com.ixvovo.mmrmbase.model.local;

/**
 * The search drawer settings of one screen (Search.json.txt).
 */
public class SearchTransaction extends SearchPage {
}
