package com.cyretro.unity;

import app.asset.crypto.JsonReader;

/** The JSON helper {@link JsonReader} under the name the MAX plugin uses. */
public class JsonUtils extends JsonReader {
}
