package ru.aldera.hivetaxidriverapp.ribs.registration.models;

/**
 * A group of regions, held in DriverState.regionGroups.
 */
public final class RegionGroup {
}
