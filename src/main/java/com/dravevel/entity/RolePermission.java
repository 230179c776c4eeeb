package com.dravevel.entity;

/**
 * A permission of a role, kept by role in SmartApplication's role map.
 */
public class RolePermission {
}
