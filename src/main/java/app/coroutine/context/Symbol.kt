package app.coroutine.context

/**
 * A unique marker value, told apart from every other value by identity; [symbol] names it in
 * toString.
 */
internal class Symbol(val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
