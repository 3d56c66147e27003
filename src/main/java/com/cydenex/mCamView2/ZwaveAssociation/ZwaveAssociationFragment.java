/*
 * Builds one row per association group from the reply held by the shared view model, and turns a
 * tap on a row into a multi-choice dialog over the gateway's other devices. Confirming the dialog
 * compares the checked devices with the group's current members and sends at most two set
 * requests, one after another, through SettingPageActivity.request. It then reads the node's
 * associations again and redraws the list from that reply. The gateway data and node id read in
 * onCreateView are kept in fields because every later request is built from them. All
 * subscriptions go into one CompositeDisposable, which onDestroy disposes.
 */
package com.cydenex.mCamView2.ZwaveAssociation;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.mCamView2.databinding.ZwaveAssociationItemLayoutBinding;
import com.cydenex.mCamView2.databinding.ZwaveAssociationLayoutBinding;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A Z-Wave node's association groups page: the groups of the association reply that opened it
 * (the device page's ZwaveEventListViewModel.getAssociationDoneEvent), a row each with the nodes
 * it reports to. A tapped group gets its nodes chosen from the gateway's devices; the nodes taken
 * out are removed (mode 0) and the nodes put in are added (mode 1), then the groups are read again.
 */
public class ZwaveAssociationFragment extends SVFragment {
    /**
     * Mode values given to the request factories: the removal request carries 0 and the addition
     * request carries 1.
     */
    static final int MODE_REMOVE = 0, MODE_ADD = 1;
    /**
     * Holds each subscription started by save, so onDestroy can dispose them together and no reply
     * is delivered after that.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private ZwaveEventListViewModel viewModel;
    /**
     * Container of the group rows; showGroups clears and refills it for each reply it is given.
     */
    private LinearLayout list;
    /**
     * Gateway data and the configured node's id, read once in onCreateView and reused for every
     * set and get request.
     */
    private CameraData cd;
    private int nodeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes the parent fragment's view-model store when there is one, else the activity's, so
        // the model and its stored association reply are shared with that owner instead of being
        // created fresh for this page.
        ViewModelStoreOwner owner = getParentFragment() != null ? getParentFragment() : requireActivity();
        viewModel = new ViewModelProvider(owner).get(ZwaveEventListViewModel.class);
        cd = viewModel.getCurrentCameraDataFromRealm();
        ZwaveAllInfoData device = viewModel.getSelectDeviceInfoFromRealm();
        nodeId = device.node_id;
        ZwaveAssociationLayoutBinding binding = ZwaveAssociationLayoutBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        ((TextView) root.findViewById(R.id.association_title)).setText(device.node_name + " (" + nodeId + ")");
        list = root.findViewById(R.id.association_group_list);
        root.findViewById(R.id.association_cancel).setOnClickListener(v -> finish());
        // The first drawing uses the reply the view model already holds, without any request;
        // later redraws use the reply that save fetches.
        showGroups(viewModel.getAssociationDoneEvent.getValue());
        return binding.getRoot();
    }

    /**
     * Each parsed group gets one inflated row showing the group label, its index and a colon, then
     * every node id. For example, group 2 with nodes 5 and 7 reads "… 2: 5 7", or "… 2: 5.1 7.0"
     * when the group is multi-channel.
     */
    private void showGroups(CameraFailReasonParseData reply) {
        // Old rows are removed first, so a redraw after save replaces the list instead of adding
        // to it.
        list.removeAllViews();
        for (GroupMultiAssociation group : GroupMultiAssociation.parse(reply)) {
            ZwaveAssociationItemLayoutBinding item = ZwaveAssociationItemLayoutBinding.inflate(getLayoutInflater(), list, false);
            TextView row = item.getRoot().findViewById(R.id.association_group_text);
            StringBuilder text = new StringBuilder(getString(R.string.group)).append(' ').append(group.groupIndex).append(':');
            for (GroupMultiAssociation.GroupNode node : group.nodes) {
                text.append(' ').append(node.getNodeId());
                // The endpoint after the dot is shown only for multi-channel groups.
                if (group.multiChannel) text.append('.').append(node.getEndPointId());
            }
            row.setText(text);
            // Each row's listener captures its own group object, so the dialog starts from the
            // membership parsed from the reply that drew this row.
            item.getRoot().setOnClickListener(v -> chooseNodes(group));
            list.addView(item.getRoot());
        }
    }

    /** The gateway's other devices to check; OK sends what changed. */
    private void chooseNodes(GroupMultiAssociation group) {
        ArrayList<ZwaveAllInfoData> devices = new ArrayList<>();
        // Candidates are the gateway's stored devices except the node being configured, in stored
        // order; index i means the same device in names, checked and devices.
        for (ZwaveAllInfoData d : viewModel.getCurrentDeviceInfoFromRealm()) if (d.node_id != nodeId) devices.add(d);
        String[] names = new String[devices.size()];
        boolean[] checked = new boolean[devices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = devices.get(i).node_name + " (" + devices.get(i).node_id + ")";
            // A device is pre-checked when any group member has its node id; endpoints are
            // ignored, so members on several endpoints of one device give a single checked entry.
            for (GroupMultiAssociation.GroupNode n : group.nodes) checked[i] |= n.getNodeId() == devices.get(i).node_id;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.group) + " " + group.groupIndex)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    // Compares the final choices with the group. For example, with members 5 and 7
                    // and checks now on 7 and 9, removed gets the member for 5 and added gets node
                    // 9.
                    ArrayList<GroupMultiAssociation.GroupNode> added = new ArrayList<>(), removed = new ArrayList<>();
                    for (int i = 0; i < names.length; i++) {
                        GroupMultiAssociation.GroupNode member = null;
                        // Looks up the existing member for this device; when several share the
                        // node id, the last match is kept.
                        for (GroupMultiAssociation.GroupNode n : group.nodes) if (n.getNodeId() == devices.get(i).node_id) member = n;
                        // A newly added node always gets endpoint 0.
                        if (checked[i] && member == null) added.add(new GroupMultiAssociation.GroupNode(devices.get(i).node_id, 0));
                        // Removal reuses the member object, so a multi-channel request names the
                        // endpoint it really has.
                        if (!checked[i] && member != null) removed.add(member);
                    }
                    save(group, removed, added);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Multi-channel groups send node and endpoint pairs, while plain groups send only node ids;
     * both carry the group index and the mode.
     */
    private byte[] setRequest(GroupMultiAssociation group, int mode, ArrayList<GroupMultiAssociation.GroupNode> nodes) {
        if (group.multiChannel) return ZwaveRequestDataFactory.setMultiChannelAssociationInfos(cd, group.groupIndex, mode, nodes);
        ArrayList<Integer> ids = new ArrayList<>();
        for (GroupMultiAssociation.GroupNode n : nodes) ids.add(n.getNodeId());
        return ZwaveRequestDataFactory.setDeviceAssociationInfos(cd, group.groupIndex, mode, ids);
    }

    private void save(GroupMultiAssociation group, ArrayList<GroupMultiAssociation.GroupNode> removed,
                      ArrayList<GroupMultiAssociation.GroupNode> added) {
        ArrayList<byte[]> sets = new ArrayList<>();
        // Removal is queued before addition, and concatMap below keeps that order, so the second
        // set is sent only after the first reply arrives.
        if (!removed.isEmpty()) sets.add(setRequest(group, MODE_REMOVE, removed));
        if (!added.isEmpty()) sets.add(setRequest(group, MODE_ADD, added));
        // When nothing changed, no request is sent and no loading dialog appears.
        if (sets.isEmpty()) return;
        showLoadingDialog();
        // Keeps only replies with a non-zero response code and gathers them once both sets finish,
        // so failed is empty exactly when every set succeeded.
        requests.add(Observable.fromIterable(sets).concatMap(SettingPageActivity::request)
                .filter(reply -> reply.responseCode != 0).toList()
                .flatMapObservable(failed -> {
                    // One toast covers both sets, and the read-back below follows whatever their
                    // outcome was.
                    if (getActivity() != null) Toast.makeText(getActivity(), failed.isEmpty() ? R.string.success
                            : R.string.settings_updated_failed, Toast.LENGTH_SHORT).show();
                    // Reads the node's associations again, so the list shows what the device
                    // reports now and not what was sent.
                    return SettingPageActivity.request(ZwaveRequestDataFactory.getDeviceAssociationInfos(cd, nodeId));
                })
                .subscribe(reply -> {
                    dismissAllLoadingDialog();
                    if (list != null) showGroups(reply);
                }, e -> {
                    dismissAllLoadingDialog();
                    if (getActivity() != null) Toast.makeText(getActivity(), R.string.settings_updated_failed, Toast.LENGTH_SHORT).show();
                }));
    }

    @Override
    public void onDestroy() {
        // Disposing here stops pending callbacks from redrawing rows or showing toasts after the
        // fragment is gone.
        requests.dispose();
        super.onDestroy();
    }
}
