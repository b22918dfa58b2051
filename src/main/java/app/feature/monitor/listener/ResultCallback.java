/*
 * Callback contract that hands an implementer one PageRequest paired with one Article.
 */
package app.feature.monitor.listener;

import app.feature.monitor.model.Article;
import app.feature.monitor.model.PageRequest;

public interface ResultCallback {

    void onResult(PageRequest pageRequest, Article article);
}
