package ru.aldera.hivetaxidriverapp.data.network.rest.organizations;

/**
 * An organization the driver may work for, listed in DriverState.organizations.
 */
public final class Organization {
}
