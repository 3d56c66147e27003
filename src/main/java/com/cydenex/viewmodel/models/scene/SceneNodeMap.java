/*
 * Caches per-node facts as Realm rows keyed by node id: name, notification, routing sensor binary
 * and other support types, and generic and specific classes. Only the non-key fields have setters.
 */
package com.cydenex.viewmodel.models.scene;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model of a node's name and classes by node id, for the scene pages.
 */
public class SceneNodeMap extends RealmObject {

    /**
     * Primary key, so Realm keeps one row per node id; assign node_id before storing, since Realm
     * does not allow changing the key of a stored object.
     */
    @PrimaryKey
    public int node_id;
    public String node_name;
    public int support_notification_type;
    public int support_routing_sensor_binary;
    public int support_other_type;
    public int generic;
    public int specific;

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public void setSupport_notification_type(int support_notification_type) {
        this.support_notification_type = support_notification_type;
    }

    public void setSupport_routing_sensor_binary(int support_routing_sensor_binary) {
        this.support_routing_sensor_binary = support_routing_sensor_binary;
    }

    public void setSupport_other_type(int support_other_type) {
        this.support_other_type = support_other_type;
    }

    public void setGeneric(int generic) {
        this.generic = generic;
    }

    public void setSpecific(int specific) {
        this.specific = specific;
    }
}
