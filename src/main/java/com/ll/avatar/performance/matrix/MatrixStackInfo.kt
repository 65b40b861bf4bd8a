/*
 * Rebuilds StackTraceElement lists from the stack text in Matrix issues and resolves method ids
 * through the matrixMapping.txt asset. Frame-per-line thread stacks are parsed directly. Method-id
 * stacks and stack keys are resolved by scanning the mapping lines, which are comma-separated with
 * the id first and the class text third. Each lookup reopens the asset and scans it from its first
 * line on the IO dispatcher.
 */
package com.ll.avatar.performance.matrix

import android.content.Context
import android.util.ArrayMap
import java.io.InputStream
import java.io.InputStreamReader
import java.io.LineNumberReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class MatrixStackInfo(
    val stackLevel: String,
    val methodId: String,
    val repeatTimes: String,
    val costTime: String
) {
    /**
     * Declared outside the constructor, so these are left out of equals, hashCode and copy.
     */
    var className: String? = null
    var methodName: String? = null
}

fun threadStackAsTraceElements(threadStack: String?): List<StackTraceElement> {
    if (threadStack == null) return emptyList()
    if (threadStack.isBlank()) return emptyList()
    val traceElements = mutableListOf<StackTraceElement>()
    threadStack.split("\n").forEach {
        if (it.isNotBlank()) {
            try {
                val (methodName, classAndLine) = it.split("(")
                val (withClassName, lineAndParentheses) = classAndLine.split(":")
                val line = lineAndParentheses.split(")")[0].toInt()
                val stackTraceElement = StackTraceElement(methodName, "", withClassName, line)
                traceElements.add(stackTraceElement)
            } catch (e: Exception) {
                // ignore
            }
        }
    }
    return traceElements
}

/**
 * Returns "" for a null or blank key. Otherwise it returns the third field of the first mapping
 * line whose id equals the text before the first "|", or that id itself if no line matches or
 * reading fails.
 */
suspend fun stackKeyToMethod(context: Context, stackKey: String?): String = withContext(Dispatchers.IO) {
    if (stackKey == null) return@withContext ""
    if (stackKey.isBlank()) return@withContext ""
    val targetMethodId = stackKey.split("|")[0]
    var className = targetMethodId
    context.withMatrixMapping { reader ->
        // Mapping lines are "methodId,...,className"; stop at the first line for the target id
        var lineElements: List<String>
        do {
            val line = reader.readLine() ?: return@withMatrixMapping
            lineElements = line.split(",")
        } while (lineElements[0] != targetMethodId)
        className = lineElements[2]
    }
    return@withContext className
}

suspend fun stackAsTraceElements(context: Context, stack: String?): List<StackTraceElement> = withContext(Dispatchers.IO) {
    if (stack == null) return@withContext emptyList()
    if (stack.isBlank()) return@withContext emptyList()
    val matrixStackInfo = stack.split("\n").mapNotNull {
        if (it.isBlank()) return@mapNotNull null
        // The fields fill stackLevel, methodId, repeatTimes and costTime in order, so
        // "0,1048574,1,120" gives methodId "1048574"; a line with fewer than four fields throws
        // out of the whole call.
        val (methodId, className, methodName, line) = it.split(",")
        MatrixStackInfo(methodId, className, methodName, line)
    }
    return@withContext matrixStackInfo.toTraceElements(context)
}

private suspend fun List<MatrixStackInfo>.toTraceElements(context: Context): List<StackTraceElement> = withContext(Dispatchers.IO) {
    // Duplicate ids keep only the last entry, which leaves earlier frames with that id unresolved;
    // stackCount counts distinct ids, so the scan stops once all are found.
    val methodMap = ArrayMap<String, MatrixStackInfo>()
    for (info in this@toTraceElements) {
        methodMap[info.methodId] = info
    }
    var stackCount = methodMap.size
    context.withMatrixMapping { reader ->
        // Read mapping lines until every requested method id has been resolved
        while (stackCount > 0) {
            val line = reader.readLine() ?: break
            val lineElements = line.split(",")
            val methodId = lineElements[0]
            val methodInfo = methodMap[methodId]
            if (methodInfo != null) {
                methodInfo.className = lineElements[2]
                stackCount--
            }
        }
    }
    // An unresolved className becomes the text "null"; the file name is empty and the line number
    // is 0.
    return@withContext this@toTraceElements.map { StackTraceElement(it.className.toString(), it.methodName ?: "", "", 0) }
}

/**
 * Any exception, including a missing asset or one thrown by block, is printed and swallowed; the
 * reader and the stream are closed in finally.
 */
private fun Context.withMatrixMapping(block: (reader: LineNumberReader) -> Unit) {
    var reader: LineNumberReader? = null
    var mapping: InputStream? = null
    try {
        mapping = assets.open("matrixMapping.txt")
        reader = LineNumberReader(InputStreamReader(mapping))
        block(reader)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        reader?.close()
        mapping?.close()
    }
}
