package com.cydenex.mCamView2.ZwaveAssociation;

/**
 * A Z-Wave node's multi-channel association group: the nodes, each with an end point, that the
 * group reports to (see ZwaveRequestDataFactory.setMultiChannelAssociationInfos).
 */
public class GroupMultiAssociation {

    /** One member of a group: a node id and the end point of that node. */
    public static class GroupNode {
        private final int nodeId;
        private final int endPointId;

        public GroupNode(int nodeId, int endPointId) {
            this.nodeId = nodeId;
            this.endPointId = endPointId;
        }

        public int getNodeId() { return nodeId; }

        public int getEndPointId() { return endPointId; }
    }
}
