package com.ixvovo.mmrmbase.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree of data items; subclasses build it from root.
 */
public class Tree<T> {

    protected Node root;

    public Node getRoot() {
        return root;
    }

    public class Node {
        private final T data;
        private Node parent;
        private final List<Node> childList = new ArrayList<>();

        public Node(T data, Node parent) {
            this.data = data;
            this.parent = parent;
        }

        public T getData() {
            return data;
        }

        /**
         * 0 for a node without parent, else one more than its parent's.
         */
        public int getLevel() {
            return parent == null ? 0 : parent.getLevel() + 1;
        }

        public void setParent(Node parent) {
            this.parent = parent;
        }

        public void addChild(Node child) {
            childList.add(child);
        }

        public List<Node> getChildList() {
            return childList;
        }
    }
}
