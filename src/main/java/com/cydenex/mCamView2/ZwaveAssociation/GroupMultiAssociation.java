package com.cydenex.mCamView2.ZwaveAssociation;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.CameraFailReasonParseData;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * A Z-Wave node's association group as the gateway reports it (record 289, or 340 for a
 * multi-channel group): the group's index, the most nodes it takes and the nodes, each with an
 * end point, that the group reports to (see ZwaveRequestDataFactory.setMultiChannelAssociationInfos).
 * A record is laid out as the set requests are: the index (four bytes), the most nodes, the count,
 * then a node id each (record 289) or a node id and end point each (record 340).
 */
public class GroupMultiAssociation {
    public final int groupIndex;
    public final int maxNodes;
    public final boolean multiChannel;
    public final ArrayList<GroupNode> nodes = new ArrayList<>();

    GroupMultiAssociation(int groupIndex, int maxNodes, boolean multiChannel) {
        this.groupIndex = groupIndex;
        this.maxNodes = maxNodes;
        this.multiChannel = multiChannel;
    }

    /** One member of a group: a node id and the end point of that node. */
    public static class GroupNode {
        private final int nodeId;
        private final int endPointId;

        public GroupNode(int nodeId, int endPointId) {
            this.nodeId = nodeId;
            this.endPointId = endPointId;
        }

        public int getNodeId() {
            return nodeId;
        }

        public int getEndPointId() {
            return endPointId;
        }
    }

    /** The groups of an association reply, in the order the gateway gave them. */
    public static ArrayList<GroupMultiAssociation> parse(CameraFailReasonParseData reply) {
        ArrayList<GroupMultiAssociation> groups = new ArrayList<>();
        if (reply == null || reply.GSScMessage == null) return groups;
        for (TLV tlv : reply.GSScMessage.getTlvs()) {
            if ((tlv.getType() & 0xffff) != 249) continue;
            for (TLV record : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                boolean multi = record.getType() == Enumerations.TYPE_ZWAVE_MULTI_ASSOCIATE_INFO;
                if (!multi && record.getType() != Enumerations.TYPE_ZWAVE_ASSOCIATE_INFO) continue;
                ByteBuffer b = ByteBuffer.wrap(record.getBuffer());
                int width = multi ? 2 : 1;
                while (b.remaining() >= 6) {
                    GroupMultiAssociation group = new GroupMultiAssociation(b.getInt(), b.get() & 0xff, multi);
                    int count = b.get() & 0xff;
                    for (int i = 0; i < count && b.remaining() >= width; i++)
                        group.nodes.add(new GroupNode(b.get() & 0xff, multi ? b.get() & 0xff : 0));
                    groups.add(group);
                }
            }
        }
        return groups;
    }
}
