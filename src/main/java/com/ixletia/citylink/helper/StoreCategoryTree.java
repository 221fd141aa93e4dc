/*
 * Builds a category tree from a flat list. Every bean gets a Node keyed by its id, and the first
 * bean whose code equals the given code becomes root. setNode then attaches, depth first, each
 * bean whose parent_category_id matches a node's id. For example, A (id 1, matching code), B (id
 * 2, parent 1) and C (id 3, parent 2) give the chain A, B, C. When no code matches, root is never
 * assigned here.
 */
package com.ixletia.citylink.helper;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.annimon.stream.Stream;

public class StoreCategoryTree extends Tree<StoreCategoryBean> {

    private List<StoreCategoryBean> mTempBeanList = new ArrayList<>();
    private Map<Integer, Node> mTempNodeMap = new HashMap<>();
    private int mMaxLevel;

    public StoreCategoryTree(List<StoreCategoryBean> storeCategoryList, String code) {
        mTempBeanList.addAll(storeCategoryList);
        Stream.of(storeCategoryList).forEach(storeCategoryBean ->
                mTempNodeMap.put(storeCategoryBean.getId(),
                        new Node(storeCategoryBean, null))
        );
        Stream.of(storeCategoryList)
                .filter(storeCategoryBean -> TextUtils.equals(storeCategoryBean.getCode(), code))
                .findFirst()
                .ifPresent(storeCategoryBean -> {
                    // The root gets its own Node rather than the one held in mTempNodeMap for the
                    // same id.
                    Node node = new Node(storeCategoryBean, null);
                    root = node;
                    setNode(node);
                });
    }

    private void setNode(Node parentNode) {
        // mMaxLevel keeps the largest getLevel seen over all visited nodes.
        mMaxLevel = Math.max(parentNode.getLevel(), mMaxLevel);
        Stream.of(mTempBeanList)
                .filter(categoryBean -> categoryBean.getParent_category_id() == parentNode.getData().getId())
                .forEach(categoryBean -> {
                    Node node = mTempNodeMap.get(categoryBean.getId());
                    if (node != null) {
                        node.setParent(parentNode);
                        parentNode.addChild(node);
                        setNode(node);
                    }
                });
    }

}
