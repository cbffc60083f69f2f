/*
 * Serializable message holding an api name and an optional params object; the one-argument
 * constructor leaves params null.
 */
package com.veldevia.veldevia2c.entity;

import java.io.Serializable;

public class Js2Web implements Serializable {

    private String api;
    private Object params;

    public Js2Web(String api) {
        this.api = api;
    }

    public Js2Web(String api, Object params) {
        this.api = api;
        this.params = params;
    }
}
