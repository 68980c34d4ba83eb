package com.valrerix.millionproject;

import java.util.ArrayList;

public class TestJava {

    public static ArrayList<ArrayList<String>> arrStack = new ArrayList<>();
    public static ArrayList<String> strStack = new ArrayList<>();
    public static void main(String[] args) {
        ArrayList<ArrayList<String>> parentList = new ArrayList<>();
        ArrayList<String> list1 = new ArrayList<>();
        list1.add("a");
        list1.add("b");
        list1.add("c");
        ArrayList<String> list2 = new ArrayList<>();
        list2.add("a1");
        list2.add("b1");
        list2.add("c1");
        parentList.add(list1);
        parentList.add(list2);
        // Picks groups of 2 from the two lists, so each combination of one item from each list is
        // visited, from a+a1 to c+c1.
        print(arrStack, strStack, parentList, 2, 0);
    }

    // Picks groups of n lists from list, walking each chosen group with printResult
    public static void print(ArrayList<ArrayList<String>> arrStack, ArrayList<String> strStack, ArrayList<ArrayList<String>> list, int n, int f) {
        int nextF = f + 1;
        // Stops once f runs past the last list. The function recurses twice, once with list f
        // included and once without, so every subset is tried.
        if (nextF > list.size()) {
            return;
        }
        arrStack.add(list.get(f));
        // A full group is walked at the moment it reaches size n. Groups larger than n are never
        // walked, but the recursion still explores them.
        if (arrStack.size() == n) {
            printResult(strStack, arrStack, 0);
        }
        print(arrStack, strStack, list, n, nextF);
        if (arrStack.size() > 0) {
            // Removes list f again before the branch that leaves it out.
            arrStack.remove(arrStack.size() - 1);
        }
        print(arrStack, strStack, list, n, nextF);
    }

    // Walks every combination taking one element from each level, starting at level i
    public static void printResult(ArrayList<String> arrList, ArrayList<ArrayList<String>> list, int i) {

        int nextLevel = i + 1;
        // When every level has been passed, one combination is complete in arrList; it is printed.
        if (nextLevel > list.size()) { System.out.println(arrList); return; }
        ArrayList<String> tempList = list.get(i);
        for (int j = 0; j < tempList.size(); j++) {
            arrList.add(tempList.get(j));
            printResult(arrList, list, nextLevel);
            list.size();
            if (arrList.size() > 0) {
                // Removing the last item restores arrList for the next element at this level.
                arrList.remove(arrList.size() - 1);
            }
        }
    }
}
