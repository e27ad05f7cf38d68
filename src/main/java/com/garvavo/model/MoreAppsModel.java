package com.garvavo.model;

import java.util.List;

/**
 * The more-games list as Gson reads it: {"data":[{"name", "game_url", "thumbnail"}, ...]}.
 */
public class MoreAppsModel {

    public List<Data> data;

    public static class Data {
        public String name;
        /**
         * Snake case matches the JSON key, since Gson maps keys to field names as written.
         */
        public String game_url;
        public String thumbnail;
    }
}
