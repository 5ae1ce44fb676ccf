package model;

/**
 * A value kept in ResourceCache.
 */
public class Resource {
}
