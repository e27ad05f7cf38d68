package com.garvavo.model;

/**
 * The click tracker's reply; nothing reads a field of it.
 */
public class MoreGamesAnalyticsModel {
}
