/*
 * Mutable holder for one article's name, title, url, tag, summary, content and type strings, all
 * public fields with plain getters and setters. Instances come from the no-argument constructor or
 * the title-only one. toString lists every field in quotes between labels decoded at run time, so
 * a null field prints as null.
 */
package app.feature.monitor.model;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class Article {

    public String name;

    public String title;

    public String url;

    public String tag;

    public String summary;

    public String content;

    public String type;

    public Article() {
    }

    /**
     * Sets only title; the other six fields stay null until their setters run.
     */
    public Article(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Output order is title, url, name, summary, type, tag, content, not the declaration
        // order. Labels come from two different decoders.
        return StringDecryptKt.decrypt(new byte[]{}, 219) + title + "'" +
                StringDecryptKt.decrypt(new byte[]{}, 144) + url + "'" +
                StringDecryptKt.decrypt(new byte[]{}, 189) + name + "'" +
                StringDecryptKt.decrypt(new byte[]{}, 228) + summary + "'" +
                StringDecoder.decode(new byte[]{}, 225) + type + "'" +
                StringDecoder.decode(new byte[]{}, 84) + tag + "'" +
                StringDecoder.decode(new byte[]{}, 55) + content + "'}";
    }

    public String getSummary() {
        return summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
