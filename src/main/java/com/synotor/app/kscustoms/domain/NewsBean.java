package com.synotor.app.kscustoms.domain;

import java.io.Serializable;

/**
 * A news entry. NewsListActivity declares a list of it but shows InfoReleaseHead rows; no screen
 * fills it, so it carries no fields yet.
 */
public class NewsBean implements Serializable {
}
