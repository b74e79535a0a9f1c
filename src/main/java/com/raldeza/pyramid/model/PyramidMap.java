/*
 * Builds and maintains a pyramid-and-underground grid of integer tile codes alongside a same-sized
 * visibility grid, and answers the game's movement, digging, building and trigger queries against
 * it. generate (or readObject) must run before any grid method, because the constructor only
 * records the dimensions and leaves tileMap and visibleTilesMap null. Digging flows through
 * escavar, which calls convertTile to drop support blocks down a column and settleTile to rewrite
 * open cells from their vertical neighbours, reporting through gController.onAction.
 * invisibleCellsCount is adjusted incrementally by the reveal, dig and fill methods and rebuilt by
 * recount together with the treasure total. Custom writeObject/readObject persist the grids and
 * counters but not the controller, which setController must reattach.
 */
package com.raldeza.pyramid.model;

import com.raldeza.pyramid.PyramidActivity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Random;

/**
 * Implementa o mapa da piramide
 *
 */

public class PyramidMap implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Number of pyramid rows; after generate, row 0 is an all-visible top row, rows
	 * 1..pyramidHeight hold the pyramid and the rows below are underground.
	 */
	private int pyramidHeight;

	// mapa das celulas
	private int[][] tileMap;

	// mapa para controle dos blocos visiveis
	private boolean[][] visibleTilesMap;

	// referencia para o controlador do jogo
	private PyramidActivity gController;

	// armazena o total de tesouros no cenario. Usado para calcular os
	// porcentuais.
	private int totalTreasuresCount;

	// armazena os tesouros encontrados
	private int treasuresFound;

	// armazena o total de celulas invisiveis
	private int invisibleCellsCount;

	// altura do subsolo
	private int undergroundHeight;

	/**
	 * undergroundWidth is the column count of every row; pyramidWidth is 2*pyramidHeight-1, e.g.
	 * height 5 gives 9 columns with the apex at column 4.
	 */
	private int undergroundWidth, pyramidWidth;

	// variavel temporaria
	private int _auxTile;

	// total de celulas verticais
	private int totalCellsVertical;

	/**
	 * Only stores dimensions and derives pyramidWidth and totalCellsVertical, e.g. height 5 and
	 * underground height 10 give 16 rows; the grids are allocated later by generate.
	 */
	public PyramidMap(PyramidActivity gController, int pyramidHeight,
			int undergroundWidth, int undergroundHeight)
	{

		// referencia para controlar o jogo
		this.gController = gController;

		// altura da piramide
		this.pyramidHeight = pyramidHeight;

		// largura do subsolo
		this.undergroundWidth = undergroundWidth;

		// altura do subsolo
		this.undergroundHeight = undergroundHeight;

		// largura total da piramide
		pyramidWidth = (pyramidHeight - 1) * 2 + 1;

		// total de celulas verticais
		totalCellsVertical = this.pyramidHeight + 1 + this.undergroundHeight;

	}

	/**
	 * Digs one cell; fireEvent gates event 3, the treasure events and treasure counting, while
	 * event 4 is sent whenever a support block sits above, whatever fireEvent is.
	 */
	private void escavar(int cellX, int cellY, boolean moveGemInside,
			boolean fireEvent)
	{
		// The code is read before any rewrite so the treasure check below sees what was dug, not
		// what settleTile leaves.
		int type = tileMap[cellY][cellX];

		// With a support directly above, the whole contiguous support stack falls through the dug
		// cell into the open run beneath it.
		if (cellY > 0 && isSupportAt(cellX, cellY - 1))
		{ // se for do tipo suporte... mover para baixo o bloco superior

			gController.onAction(4, 0, null);

			if (fireEvent)
				gController.onAction(3, 0, null);

			// contar tiles de suporte acima deste tile
			int c = cellY - 1;
			// Counts supports from cellY-1 upward, stopping before row 0, so a support sitting in
			// row 0 yields a count of 0 and nothing moves.
			int supportAbove = 0;

			while (c > 0 && isSupportAt(cellX, c))
			{
				c--;
				supportAbove++;
			}

			// contar tiles vazios abaixo deste tile
			c = cellY + 1;
			// Open cells directly below are counted down to the grid bottom; they are the room the
			// falling stack can occupy.
			int emptyBelow = 0;
			while (c < totalCellsVertical && isOpenAt(cellX, c))
			{
				c++;
				emptyBelow++;
			}

			// Each support is copied, keeping its special flag, to the bottom of the open run:
			// with supports at rows 9 and 8, cellY 10 and open rows 11 and 12, row 9 lands on 12
			// and row 8 on 11.
			for (int i = 1; i <= supportAbove; i++)
			{

				convertTile(cellX, cellY + emptyBelow + 1 - i,
						isSpecialAt(cellX, cellY - i));
			}

			// The emptyBelow+1 topmost cells of the affected span are then rewritten as open
			// cells; in the example rows 8, 9 and 10 settle.
			for (int i = 0; i <= emptyBelow; i++)
			{

				settleTile(cellX, cellY - supportAbove + i);
			}

		} else
		{ // senao... apenas ajusta esta celula

			if (fireEvent)
				gController.onAction(3, 0, null);
			settleTile(cellX, cellY);
		}

		if (fireEvent)
		{
			// tesouros 22..34 geram os eventos 401..413
			int gemId;
			switch (type)
			{
			case 22:
				gemId = 401;
				break;
			case 23:
				gemId = 402;
				break;
			case 24:
				gemId = 403;
				break;
			case 25:
				gemId = 404;
				break;
			case 26:
				gemId = 405;
				break;
			case 27:
				gemId = 406;
				break;
			case 28:
				gemId = 407;
				break;
			case 29:
				gemId = 408;
				break;
			case 30:
				gemId = 409;
				break;
			case 31:
				gemId = 410;
				break;
			case 32:
				gemId = 411;
				break;
			case 33:
				gemId = 412;
				break;
			case 34:
				gemId = 413;
				break;
			default:
				gemId = -1;
			}

			// Only codes 22..34 count, and only on event-firing digs, so clearSideTile and
			// digQuietly never raise treasuresFound.
			if (gemId >= 0)
			{
				treasuresFound++;

				// moveGemInside selects between the per-code event number and the shared event
				// 499.
				if (moveGemInside)
				{
					gController.onAction(gemId, 0, null);
				} else
				{
					gController.onAction(499, 0, null);
				}
			}
		}

	}

	/**
	 * Reveals columns index-4..index+4 of one row, decrementing invisibleCellsCount only when a
	 * hidden cell whose code is not 16 turns visible, so revealing the same cell twice changes the
	 * count once.
	 */
	private void revealNeighbors(boolean[] mapVisible, int[] mapTile,
			int index, int rowLength)
	{
		for (int i = 1; i <= 4; i++)
		{
			// The strict bound means column 0 is reached only when it is the centre index itself.
			if (index - i > 0)
			{

				if (mapTile[index - i] != 16)
				{
					if (!mapVisible[index - i])
					{
						invisibleCellsCount--;
					}
				}
				mapVisible[index - i] = true;
			}
		}

		// o index central sempre eh visivel
		if (mapTile[index] != 16)
		{
			if (!mapVisible[index])
			{
				invisibleCellsCount--;
			}
		}
		mapVisible[index] = true;

		for (int i = 1; i <= 4; i++)
		{
			if (index + i < rowLength)
			{

				if (mapTile[index + i] != 16)
				{
					if (!mapVisible[index + i])
					{
						invisibleCellsCount--;
					}
				}
				mapVisible[index + i] = true;
			}
		}
	}

	/**
	 * Reads fields in exactly the order writeObject wrote them after the leading format number;
	 * gController is not read, so setController must be called before any method that sends
	 * events.
	 */
	private void readObject(ObjectInputStream stream) throws IOException,
			ClassNotFoundException
	{
		if (stream.readInt() > 0)
		{
			pyramidHeight = stream.readInt();
			undergroundWidth = stream.readInt();
			undergroundHeight = stream.readInt();
			tileMap = (int[][]) stream.readObject();
			visibleTilesMap = (boolean[][]) stream.readObject();
			totalTreasuresCount = stream.readInt();
			treasuresFound = stream.readInt();
			invisibleCellsCount = stream.readInt();
		}
		// Derived sizes are recomputed rather than stored, keeping the stream limited to the
		// source values.
		totalCellsVertical = pyramidHeight + 1 + undergroundHeight;
		pyramidWidth = (pyramidHeight - 1) * 2 + 1;
	}

	/**
	 * The leading int is what readObject tests before reading the rest, so any change to the field
	 * order here must be mirrored there.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException
	{
		// versao do formato salvo
		stream.writeInt(1);
		stream.writeInt(pyramidHeight);
		stream.writeInt(undergroundWidth);
		stream.writeInt(undergroundHeight);
		stream.writeObject(tileMap);
		stream.writeObject(visibleTilesMap);
		stream.writeInt(totalTreasuresCount);
		stream.writeInt(treasuresFound);
		stream.writeInt(invisibleCellsCount);
	}

	/**
	 * Retorna o tipo de acesso da celula: 1, 2, 0 ou -1 (bloqueada)
	 */
	public final int getCellAccess(int cellX, int cellY, int beforeY)
	{
		// Returns 1 for open, support, bridge and codes 35/36; 2 for codes 37, 38, 57, 58, 60; -1
		// for the listed boundary codes or when outside the grid (the last column counts as
		// outside); 0 for anything else.
		int access = 0;
		if (cellX >= 0 && cellY >= 0 && cellY < totalCellsVertical
				&& cellX < undergroundWidth - 1)
		{

			int tileType = tileMap[cellY][cellX];

			if (isOpenTile(tileType) || isSupportTile(tileType)
					|| tileType == 35
					|| tileType == 36 || isBridgeTile(tileType))
			{
				access = 1;
			} else if (tileType == 37
					|| tileType == 38
					|| tileType == 60
					|| tileType == 57
					|| tileType == 58)
			{
				access = 2;
			} else if (tileType == 16
					|| tileType == 15
					|| tileType == 59
					|| tileType == 5
					|| tileType == 6
					|| tileType == 4
					|| tileType == 2
					|| tileType == 3 || tileType == 1)
			{
				access = -1;
			}

			// When arriving from a row above, a cell at code 36 in that row blocks entry even if
			// the target tile itself is passable.
			if (beforeY < cellY)
			{
				if (tileMap[beforeY][cellX] == 36)
				{
					access = -1;
				}
			}
		} else
		{
			access = -1;
		}

		return access;
	}

	/**
	 * Recalcula o total de tesouros e de celulas invisiveis
	 */
	public final void recount()
	{
		// condicoes iniciais.
		totalTreasuresCount = 0;
		// Full rescan that sets both counters from scratch, using the same rules the incremental
		// updates follow; generate does not call it, so it is needed after generating before
		// getTreasurePercent, allTreasuresFound or isAllRevealed give meaningful results.
		invisibleCellsCount = 0;

		for (int y = totalCellsVertical - 1; y >= 0; y--)
		{

			int[] mapTile = tileMap[y];
			boolean[] mapVisible = visibleTilesMap[y];

			for (int x = undergroundWidth - 1; x >= 0; x--)
			{

				int tileType = mapTile[x];
				boolean isTreasure = (tileType == 22
						|| tileType == 23
						|| tileType == 24
						|| tileType == 25
						|| tileType == 30
						|| tileType == 31
						|| tileType == 32
						|| tileType == 33
						|| tileType == 34
						|| tileType == 26
						|| tileType == 27
						|| tileType == 28
						|| tileType == 29);

				if (isTreasure)
				{
					totalTreasuresCount++;
				}

				// Hidden cells at code 16 are excluded, matching every decrement elsewhere that
				// skips code 16.
				if (!mapVisible[x] && tileType != 16)
				{
					invisibleCellsCount++;
				}

			}

		}
	}

	/**
	 * Marks the ring around a cell visible without touching the cell itself: scope 2 widens each
	 * row to two columns either side, depth 2 adds the rows two above and below; scope 1 depth 1
	 * reveals up to 8 cells, scope 2 depth 2 up to 24.
	 */
	public final void revealAround(int cellX, int cellY, int scope, int depth)
	{
		// Get the surrounding cells:

		if (cellY > 0)
		{ // NORTH

			// Every cell goes through the same hidden-and-not-16 test as revealNeighbors before
			// being forced visible, so invisibleCellsCount stays in step with recount.
			boolean[] mapVisible = visibleTilesMap[cellY - 1];
			int[] mapTile = tileMap[cellY - 1];

			if (cellX > 0)
			{ // NORTH-WEST

				if (mapTile[cellX - 1] != 16)
				{
					if (!mapVisible[cellX - 1])
					{
						invisibleCellsCount--;
					}
				}
				mapVisible[cellX - 1] = true;

				if (scope == 2)
				{

					if (cellX > 1)
					{
						if (mapTile[cellX - 2] != 16)
						{
							if (!mapVisible[cellX - 2])
							{
								invisibleCellsCount--;
							}
						}
						mapVisible[cellX - 2] = true;
					}

				}

			}

			if (mapTile[cellX] != 16)
			{
				if (!mapVisible[cellX])
				{
					invisibleCellsCount--;
				}
			}
			mapVisible[cellX] = true;

			if (cellX < undergroundWidth - 1)
			{ // NORTH-EAST

				if (mapTile[cellX + 1] != 16)
				{
					if (!mapVisible[cellX + 1])
					{
						invisibleCellsCount--;
					}
				}
				mapVisible[cellX + 1] = true;

				if (scope == 2)
				{

					if (cellX < undergroundWidth - 2)
					{

						if (mapTile[cellX + 2] != 16)
						{
							if (!mapVisible[cellX + 2])
							{
								invisibleCellsCount--;
							}
						}
						mapVisible[cellX + 2] = true;

					}

				}

			}

		}

		// The own row contributes only its west and east neighbours; the centre cell is left as it
		// was.
		boolean[] mapVisible = visibleTilesMap[cellY];
		int[] mapTile = tileMap[cellY];

		if (cellX > 0)
		{ // WEST

			if (mapTile[cellX - 1] != 16)
			{
				if (!mapVisible[cellX - 1])
				{
					invisibleCellsCount--;
				}
			}
			mapVisible[cellX - 1] = true;

			if (scope == 2)
			{

				if (cellX > 1)
				{
					if (mapTile[cellX - 2] != 16)
					{
						if (!mapVisible[cellX - 2])
						{
							invisibleCellsCount--;
						}
					}
					mapVisible[cellX - 2] = true;
				}

			}

		}

		if (cellX < undergroundWidth - 1)
		{ // EAST

			if (mapTile[cellX + 1] != 16)
			{
				if (!mapVisible[cellX + 1])
				{
					invisibleCellsCount--;
				}
			}
			mapVisible[cellX + 1] = true;

			if (scope == 2)
			{

				if (cellX < undergroundWidth - 2)
				{

					if (mapTile[cellX + 2] != 16)
					{
						if (!mapVisible[cellX + 2])
						{
							invisibleCellsCount--;
						}
					}
					mapVisible[cellX + 2] = true;

				}

			}

		}

		if (cellY < totalCellsVertical - 1)
		{ // SOUTH

			mapVisible = visibleTilesMap[cellY + 1];
			mapTile = tileMap[cellY + 1];

			if (cellX > 0)
			{ // SOUTH-WEST

				if (mapTile[cellX - 1] != 16)
				{
					if (!mapVisible[cellX - 1])
					{
						invisibleCellsCount--;
					}
				}
				mapVisible[cellX - 1] = true;

				if (scope == 2)
				{

					if (cellX > 1)
					{

						if (mapTile[cellX - 2] != 16)
						{
							if (!mapVisible[cellX - 2])
							{
								invisibleCellsCount--;
							}
						}
						mapVisible[cellX - 2] = true;

					}

				}

			}

			if (mapTile[cellX] != 16)
			{
				if (!mapVisible[cellX])
				{
					invisibleCellsCount--;
				}
			}
			mapVisible[cellX] = true;

			if (cellX < undergroundWidth - 1)
			{ // SOUTH-EAST

				if (mapTile[cellX + 1] != 16)
				{
					if (!mapVisible[cellX + 1])
					{
						invisibleCellsCount--;
					}
				}
				mapVisible[cellX + 1] = true;

				if (scope == 2)
				{

					if (cellX < undergroundWidth - 2)
					{

						if (mapTile[cellX + 2] != 16)
						{
							if (!mapVisible[cellX + 2])
							{
								invisibleCellsCount--;
							}
						}
						mapVisible[cellX + 2] = true;

					}

				}

			}

		}

		// The two-column offsets here are checked only inside the one-column branches, so cellX-2
		// needs both cellX>0 and cellX>1.
		if (depth == 2)
		{

			if (cellY > 1)
			{ // NORTH 2

				mapVisible = visibleTilesMap[cellY - 2];
				mapTile = tileMap[cellY - 2];

				if (cellX > 0)
				{ // NORTH-WEST

					if (mapTile[cellX - 1] != 16)
					{
						if (!mapVisible[cellX - 1])
						{
							invisibleCellsCount--;
						}
					}
					mapVisible[cellX - 1] = true;

					if (scope == 2)
					{

						if (cellX > 1)
						{
							if (mapTile[cellX - 2] != 16)
							{
								if (!mapVisible[cellX - 2])
								{
									invisibleCellsCount--;
								}
							}
							mapVisible[cellX - 2] = true;
						}

					}

				}

				if (mapTile[cellX] != 16)
				{
					if (!mapVisible[cellX])
					{
						invisibleCellsCount--;
					}
				}
				mapVisible[cellX] = true;

				if (cellX < undergroundWidth - 1)
				{ // NORTH-EAST

					if (mapTile[cellX + 1] != 16)
					{
						if (!mapVisible[cellX + 1])
						{
							invisibleCellsCount--;
						}
					}
					mapVisible[cellX + 1] = true;

					if (scope == 2)
					{

						if (cellX < undergroundWidth - 2)
						{

							if (mapTile[cellX + 2] != 16)
							{
								if (!mapVisible[cellX + 2])
								{
									invisibleCellsCount--;
								}
							}
							mapVisible[cellX + 2] = true;

						}

					}

				}

			}

			if (cellY < totalCellsVertical - 2)
			{ // SOUTH 2

				mapVisible = visibleTilesMap[cellY + 2];
				mapTile = tileMap[cellY + 2];

				if (cellX > 0)
				{ // SOUTH-WEST

					if (mapTile[cellX - 1] != 16)
					{
						if (!mapVisible[cellX - 1])
						{
							invisibleCellsCount--;
						}
					}
					mapVisible[cellX - 1] = true;

					if (scope == 2)
					{

						if (cellX > 1)
						{

							if (mapTile[cellX - 2] != 16)
							{
								if (!mapVisible[cellX - 2])
								{
									invisibleCellsCount--;
								}
							}
							mapVisible[cellX - 2] = true;

						}

					}

				}

				if (mapTile[cellX] != 16)
				{
					if (!mapVisible[cellX])
					{
						invisibleCellsCount--;
					}
				}
				mapVisible[cellX] = true;

				if (cellX < undergroundWidth - 1)
				{ // SOUTH-EAST

					if (mapTile[cellX + 1] != 16)
					{
						if (!mapVisible[cellX + 1])
						{
							invisibleCellsCount--;
						}
					}
					mapVisible[cellX + 1] = true;

					if (scope == 2)
					{

						if (cellX < undergroundWidth - 2)
						{

							if (mapTile[cellX + 2] != 16)
							{
								if (!mapVisible[cellX + 2])
								{
									invisibleCellsCount--;
								}
							}
							mapVisible[cellX + 2] = true;

						}

					}

				}

			}

		}

	}

	/**
	 * Needed after deserialization, since readObject never restores the controller.
	 */
	public final void setController(PyramidActivity gc)
	{
		gController = gc;
	}

	/**
	 * Gera a piramide com os padroes especificados.
	 * 
	 * */
	public final void generate(int[][] pattern)
	{

		// condicoes iniciais
		treasuresFound = 0;

		// Fresh arrays start with every code 0 and every cell hidden; only treasuresFound is reset
		// here.
		tileMap = new int[pyramidHeight
				+ undergroundHeight + 1][undergroundWidth];
		visibleTilesMap = new boolean[
				pyramidHeight + undergroundHeight + 1][undergroundWidth];

		// The loop runs exactly once and makes row 0 all code 0 and visible, which is why
		// revealArea and revealNeighbors can skip it.
		for (int k = 0; k <= 0; k++)
		{
			int[] mapTile = tileMap[0];
			boolean[] mapVisible = visibleTilesMap[0];

			for (int i = 0; i < undergroundWidth; i++)
			{
				mapTile[i] = 0;
				mapVisible[i] = true;
			}

		}

		// define a piramide
		for (int k = 0; k < pyramidHeight; k++)
		{

			// Pyramid row k is stored in tile row k+1; k==0 puts code 1 on the apex column
			// pyramidHeight-1.
			int[] mapTile = tileMap[k + 1];
			boolean[] mapVisible = visibleTilesMap[k + 1];

			// define o topo da piramide
			if (k == 0)
			{
				for (int i = 0; i < undergroundWidth; i++)
				{
					if (i == pyramidHeight - 1)
					{
						mapTile[i] = 1;
					} else
					{
						mapTile[i] = 0;
					}

					mapVisible[i] = true;
				}

				// define a base da piramide
			} else if (k == pyramidHeight - 1)
			{
				// The base row spans the full pyramid: edges 2 and 3 at columns 0 and
				// pyramidWidth-1, 5 and 6 just inside them, code 7 visible beyond the pyramid, and
				// -1 (hidden) between.
				for (int i = 0; i < undergroundWidth; i++)
				{
					if (i == 0)
					{
						mapTile[i] = 2;
						mapVisible[i] = true;
					} else
					{
						if (i == 1)
						{
							mapTile[i] = 5;
							mapVisible[i] = true;
						} else if (i == pyramidWidth - 1)
						{
							mapTile[i] = 3;
							mapVisible[i] = true;
						} else
						{
							if (i == pyramidWidth - 2)
							{
								mapTile[i] = 6;
								mapVisible[i] = true;
							} else
							{
								if (i >= pyramidWidth)
								{
									mapTile[i] = 7;
									mapVisible[i] = true;
								} else
								{
									// -1 marca as celulas a preencher com
									// os padroes
									mapTile[i] = -1;
								}
							}
						}
					}
				}

			} else
			{

				// Middle rows place the left edge at h-k-1 and right edge at h+k-1; with h 5 and k
				// 2 that gives 2 at column 2, 5 at 3, 6 at 5, 3 at 6, and only column 4 left as -1
				// to fill; on k==1 the apex-column check runs before the others, so that row gets
				// 2, 4, 3.
				for (int i = 0; i < undergroundWidth; i++)
				{
					// define o lado esquerdo da piramide
					if (i == pyramidHeight - k - 1)
					{
						mapTile[i] = 2;
						mapVisible[i] = true;

					} else
					{
						// define a celula central da segunda linha
						if (k == 1 && i == pyramidWidth / 2)
						{

							mapTile[i] = 4;
							mapVisible[i] = true;

						} else
						{
							if (i == pyramidHeight - k)
							{
								mapTile[i] = 5;
								mapVisible[i] = true;
							} else
							{
								// define o lado direito da piramide
								if (i == pyramidHeight + k - 1)
								{
									mapTile[i] = 3;
									mapVisible[i] = true;

								} else
								{
									if (i == pyramidHeight + k - 2)
									{
										mapTile[i] = 6;
										mapVisible[i] = true;

									} else
									{
										// preenche ate o centro da piramide
										if (i > pyramidHeight - k - 1
												&& i < pyramidHeight + k - 1)
										{
											mapTile[i] = -1;

										} else
										{
											mapVisible[i] = true;
											mapTile[i] = 0;
										}

									}

								}

							}
						}
					}
				}

			}
		}

		int[] mapTile = null;

		// DEFINE OS LIMITES DOS MOVIMENTOS E MINERACAO

		for (int k = pyramidHeight + 1; k < totalCellsVertical; k++)
		{

			// Underground rows get code 16 on both side columns, on the bottom row and under the
			// surface from pyramidWidth-1 outward on the first underground row; everything else is
			// marked -1 for pattern filling.
			mapTile = tileMap[k];

			for (int i = 0; i < undergroundWidth; i++)
			{
				// laterais sao nao mineral
				if (i == 0 || i == this.undergroundWidth - 1)
				{
					mapTile[i] = 16;
				} else if (k == pyramidHeight + 1 && i >= pyramidWidth - 1)
				{
					mapTile[i] = 16;
					// ultima linha
				} else if (k == totalCellsVertical - 1)
				{
					mapTile[i] = 16;
				} else
				{
					mapTile[i] = -1;
				}
			}
		}

		// Overwrites cells of the first two underground rows just beside the pyramid with visible
		// codes and seals row pyramidHeight+3 below; this indexes that row, so underground height
		// must be at least 3.
		tileMap[pyramidHeight + 1][pyramidWidth] = 21;
		visibleTilesMap[pyramidHeight + 1][pyramidWidth] = true;

		boolean[] mapVisible = visibleTilesMap[pyramidHeight + 1 + 1];
		mapTile = tileMap[pyramidHeight + 1 + 1];

		mapTile[pyramidWidth] = 21;

		mapVisible[pyramidWidth] = true;

		mapTile[pyramidWidth - 1] = 20;

		mapVisible[pyramidWidth - 1] = true;

		mapTile[pyramidWidth - 2] = 20;

		mapVisible[pyramidWidth - 2] = true;

		tileMap[pyramidHeight + 1 + 2][pyramidWidth] = 16;

		// objetos da superficie ao lado da piramide
		mapTile = tileMap[pyramidHeight + 1 - 1];
		// These writes land on the base row beyond the pyramid, so undergroundWidth must be at
		// least pyramidWidth+8 or an ArrayIndexOutOfBoundsException is thrown.
		mapTile[pyramidWidth + 2] = 8;
		mapTile[pyramidWidth + 3] = 9;
		mapTile[pyramidWidth + 4] = 10;
		mapTile[pyramidWidth + 5] = 11;
		mapTile[pyramidWidth + 6] = 12;
		mapTile[pyramidWidth + 7] = 13;

		/*--------------------------------------------------------------------
		 * PREENCHE PADROES ESPECIFICOS DE ACORDO COM A PROFUNDIDADE
		 --------------------------------------------------------------------*/
		Random rand = new Random(System.currentTimeMillis());

		// Rows are banded by depth into pattern levels: with h 10 and underground 30 (41 rows),
		// rows 3..6 use level 4, 7 level 3, 8 level 2, 9 level 1, 10..18 level 0, 19..24 level 1,
		// 25..30 level 2, 31..36 level 3 and 37..40 level 4.
		int maxLimit = totalCellsVertical - 4;
		int startLimit = pyramidHeight + 1 + 2;
		int offSet = (maxLimit - startLimit) / 4;

		int l1 = 7 + (startLimit - (7)) / 4;
		int l2 = l1 + (startLimit - (7)) / 4;
		int l3 = l2 + (startLimit - (7)) / 4;

		int l8 = maxLimit - offSet;
		int l7 = l8 - offSet;
		int l6 = l7 - offSet;

		// preenche as celulas marcadas com os padroes
		for (int h = 3; h < totalCellsVertical; h++)
		{

			int level;
			if (h >= 7)
			{
				if (h < l1)
				{
					level = 3;
				} else
				{
					if (h < l2)
					{
						level = 2;
					} else
					{
						if (h < l3)
						{
							level = 1;
						} else
						{
							if (h < l6)
							{
								level = 0;
							} else
							{
								if (h < l7)
								{
									level = 1;
								} else
								{
									if (h < l8)
									{
										level = 2;
									} else
									{
										if (h < maxLimit)
										{
											level = 3;
										} else
										{
											level = 4;
										}
									}
								}
							}
						}
					}
				}
			} else
			{
				level = 4;
			}

			// escolhe o padrao conforme a profundidade da linha
			int[] currentLine = pattern[level];
			// pattern needs at least five rows and each must be non-empty, since nextInt(0) throws
			// IllegalArgumentException; repeating a code in a row makes it proportionally more
			// likely.
			int patternLength = currentLine.length;
			mapTile = tileMap[h];

			for (int i = 1; i < undergroundWidth - 1; i++)
			{
				// Only cells still marked -1 are replaced, starting at row 3 because rows 1 and 2
				// never receive -1; the clock-seeded Random makes each layout differ.
				if (mapTile[i] == -1)
				{
					// randomiza com base no tamanho do padrao.
					int t = rand.nextInt(patternLength);

					// aplica o padrao na matriz
					mapTile[i] = currentLine[t];

				}
			}
		}
	}

	/**
	 * Retorna se a linha eh a ultima antes do fundo
	 */
	public final boolean isLastRow(int cellY)
	{
		// After generate the bottom row is all code 16, so this is the deepest row that can hold
		// anything else.
		return cellY == totalCellsVertical - 2;
	}

	/**
	 * Retorna se a celula possui um bloco de suporte comum
	 */
	public final boolean isPlainBlockAt(int cellX, int cellY)
	{

		int type = tileMap[cellY][cellX];
		// Accepts code 21 and 43..46, the support codes outside the special set 47..51.
		return (type == 21 || type == 43
				|| type == 44
				|| type == 45 || type == 46);
	}

	/**
	 * Marca a celula vizinha (esquerda ou direita) que estiver livre
	 */
	public final boolean placeBridge(int cellX, int cellY, Boolean left)
	{
		// Allowed only above the bottom row and either underground or inside the pyramid as
		// isInsidePyramid defines it; returns true only when a neighbour tile actually changed.
		boolean marked = false;

		if (cellY < totalCellsVertical - 1
				&& (cellY >= pyramidHeight + 1 || isInsidePyramid(cellX, cellY)))
		{
			Boolean isLeft;

			// A side qualifies when both that neighbour and the cell below it are open; if both
			// sides qualify the right side wins because it is tested last, and if neither does
			// isLeft stays null and nothing happens.
			if (left == null)
			{
				if (cellX - 1 >= 0 && isOpenAt(cellX - 1, cellY)
						&& isOpenAt(cellX - 1, cellY + 1))
				{
					isLeft = Boolean.TRUE;
				} else
				{
					isLeft = left;
				}

				if (cellX + 1 < undergroundWidth && isOpenAt(cellX + 1, cellY)
						&& isOpenAt(cellX + 1, cellY + 1))
				{
					isLeft = Boolean.FALSE;
				}
			} else
			{
				isLeft = left;
			}

			if (isLeft != null)
			{
				// An explicit side is used without a column range check.
				int x = isLeft ? cellX - 1 : cellX + 1;

				int newType;
				// Open codes 17..20 all become 52, while 39..42 map to 53..56 so settleTile can
				// later restore the same variant.
				switch (tileMap[cellY][x])
				{
				case 17:
				case 18:
				case 19:
				case 20:
					newType = 52;
					break;
				case 39:
					newType = 53;
					break;
				case 40:
					newType = 54;
					break;
				case 41:
					newType = 55;
					break;
				case 42:
					newType = 56;
					break;
				default:
					newType = -1;
				}

				if (newType >= 0)
				{
					tileMap[cellY][x] = newType;
					marked = true;
				}
			}
		}

		return marked;
	}

	public final boolean buildStairs(int mx, int my, boolean strong)
	{
		// Proceeds only within the pyramid's columns or in underground rows; for a non-support
		// target my must be at least 1, as the row above is read.
		if (mx < pyramidWidth || my >= pyramidHeight + 1)
		{

			int tileType = tileMap[my][mx];

			if (!isBridgeTile(tileType))
			{ // nao pode ter marcacao

				// verifica se eh um bloco
				if (!isSupportTile(tileType))
				{

					// A new block needs something above it that is open, bridged or already a
					// block.
					int upperTileType = tileMap[my - 1][mx];

					if (isOpenTile(upperTileType)
							|| isBridgeTile(upperTileType)
							|| isSupportTile(upperTileType))
					{

						convertTile(mx, my, strong);
						return true;
					}

				} else
				{ // o bloco pode ser explodido

					// With strong, a plain support is converted again with isSpecial true. That
					// turns it into the special variant, and already special blocks are left
					// alone.
					if (strong)
					{

						if (!isSpecialTile(tileType))
						{
							convertTile(mx, my, strong);
							return true;

						}

					}
				}

			} else
			{

				// A bridge cell is reported to the controller with event 9 and the method returns
				// false.
				gController.onAction(9, 0, null);
			}

		}

		return false;
	}

	public final void setTrapBelow(int mx, int my, boolean on)
	{
		// Writes the cell below: 35 when on, 36 when off; triggerAt passes the 35 test to the
		// minigame and getCellAccess blocks moving down from a 36 cell.
		if (on)
		{
			tileMap[my + 1][mx] = 35;
		} else
		{
			tileMap[my + 1][mx] = 36;
		}

	}

	/**
	 * Retorna se a coluna eh a ultima antes da borda direita
	 */
	public final boolean isLastColumn(int cellX)
	{
		// Width-2 is the last column that is not a side border after generate.
		return cellX == undergroundWidth - 2;
	}

	public final boolean isSpecialBlockAt(int cellX, int cellY)
	{

		return isSpecialAt(cellX, cellY);
	}

	/**
	 * Escava a celula vizinha que possuir o tile 15
	 */
	public final boolean clearSideTile(int cellX, int cellY, Boolean left)
	{

		Boolean isLeft = left;
		boolean triggered = false;

		// With no side given, a neighbour at code 15 is chosen, the right one if both qualify; an
		// explicit side is used without checking its code.
		if (isLeft == null)
		{

			if (cellX - 1 >= 0)
			{
				if (tileMap[cellY][cellX - 1] == 15)
				{
					isLeft = true;
				}
			}

			if (cellX + 1 < undergroundWidth)
			{
				if (tileMap[cellY][cellX + 1] == 15)
				{
					isLeft = false;
				}
			}
		}

		if (isLeft != null)
		{
			cellX = isLeft ? cellX - 1 : cellX + 1;
			// fireEvent false skips event 3 and treasure counting, but a support stack above still
			// falls and sends event 4.
			escavar(cellX, cellY, true, false);
			triggered = true;
		}

		return triggered;
	}

	/**
	 * Posicao inicial do jogador
	 * */

	public final int[] getStartPosition()
	{
		// x is pyramidWidth+1 on the base row, e.g. (10, 5) for height 5: just right of the
		// pyramid, before the surface objects starting at pyramidWidth+2.
		int x = (pyramidHeight - 1) * 2 + 2;
		int y = pyramidHeight + 1 - 1;

		return new int[] { x, y };
	}

	/**
	 * Retorna a resolucao no eixo x
	 */
	public final int getWidth()
	{
		return undergroundWidth;
	}

	/**
	 * Aciona o elemento existente na celula
	 */
	public final void triggerAt(int cellX, int cellY)
	{

		int type = tileMap[cellY][cellX];

		if (type == 37)
		{

			gController.startMinigame(cellX, cellY,
					tileMap[cellY + 1][cellX] == 35, 0);

		} else if (type == 38)
		{

			gController.startMinigame(cellX, cellY,
					tileMap[cellY + 1][cellX] == 35, 1);

		} else if (type == 60)
		{

			gController.startMinigame(cellX, cellY,
					tileMap[cellY + 1][cellX] == 35, 2);

		} else if (type == 57)
		{

			gController.toggleSwitch(cellX, cellY);

		} else if (type == 58)
		{
			gController.toggleSwitch(cellX, cellY);
		}
	}

	public final void digCell(int x, int y, boolean moveGemInside)
	{
		escavar(x, y, moveGemInside, true);
	}

	/**
	 * Retorna a resolucao no eixo y
	 */
	public final int getTotalCellsVertical()
	{
		return totalCellsVertical;
	}

	public final boolean isChargeAreaAt(int cellX, int cellY)
	{

		return tileMap[cellY][cellX] == 8;
	}

	public final boolean isUnloadAreaAt(int cellX, int cellY)
	{

		return tileMap[cellY][cellX] == 9;
	}

	public final int[][] getTileMap()
	{
		return tileMap;
	}

	public final boolean isWorkshopAt(int cellX, int cellY)
	{

		return tileMap[cellY][cellX] == 13;
	}

	/**
	 * Retorna o mapa das celulas visiveis
	 */
	public final boolean[][] getVisibleTilesMap()
	{
		return visibleTilesMap;
	}

	/**
	 * Porcentual de tesouros encontrados
	 */
	public final int getTreasurePercent()
	{
		// Integer division truncates, so 3 of 7 found gives 42; with no counted treasures
		// (including before recount) it reports 100.
		return totalTreasuresCount == 0 ? 100 : treasuresFound * 100
				/ totalTreasuresCount;
	}

	public final boolean isMuseumAt(int cellX, int cellY)
	{

		return tileMap[cellY][cellX] == 11;
	}

	/**
	 * Altura da piramide
	 * */

	public final int getPyramidHeight()
	{
		return pyramidHeight;
	}

	public final boolean isTrapOnAt(int cellX, int cellY)
	{

		return tileMap[cellY][cellX] == 35;
	}

	/**
	 * Revela as celulas num raio de 4 ao redor da posicao
	 */
	public final void revealArea(int cellX, int cellY)
	{
		// Reveals a 9x9 block clipped to the grid, row by row through revealNeighbors; row 0 is
		// skipped because generate already made it visible.
		for (int i = 1; i <= 4; i++)
		{
			if (cellY - i > 0)
			{
				revealNeighbors(visibleTilesMap[cellY - i], tileMap[cellY - i],
						cellX, undergroundWidth);
			}
		}

		revealNeighbors(visibleTilesMap[cellY], tileMap[cellY], cellX,
				undergroundWidth);

		for (int i = 1; i <= 4; i++)
		{
			if (cellY + i < totalCellsVertical)
			{
				revealNeighbors(visibleTilesMap[cellY + i], tileMap[cellY + i],
						cellX, undergroundWidth);
			}
		}
	}

	public final boolean isAllRevealed()
	{
		// Relies on invisibleCellsCount being kept exact by recount and the incremental updates.
		return (invisibleCellsCount == 0);
	}

	/**
	 * Retorna quantos lados (esquerda e direita) estao livres
	 */
	public final int countSideOpenings(int cellX, int cellY)
	{

		// Uses the same side test as placeBridge's automatic choice, so a result of 0 means
		// placeBridge with a null side will do nothing.
		int count = 0;

		if (cellY < totalCellsVertical - 1) 
		{

			if (cellY >= pyramidHeight + 1 || isInsidePyramid(cellX, cellY)) {

				if (cellX - 1 >= 0 && isOpenAt(cellX - 1, cellY)
						&& isOpenAt(cellX - 1, cellY + 1)) {
					count++;
				}

				if (cellX + 1 < undergroundWidth && isOpenAt(cellX + 1, cellY)
						&& isOpenAt(cellX + 1, cellY + 1)) {
					count++;
				}
			}
		}

		return count;
	}

	public final boolean allTreasuresFound()
	{
		// Exact equality, so it is also true when both counters are 0 before recount has run.
		return treasuresFound == totalTreasuresCount;
	}

	/**
	 * Largura da piramide, entende toda a largura de uma piramide inteira
	 * (completa)
	 * */

	public final int getPyramidWidth()
	{
		return pyramidWidth;
	}

	public final boolean isVisible(int cellX, int cellY)
	{
		return visibleTilesMap[cellY][cellX];
	}

	/**
	 * Retorna a linha da base da piramide
	 * @return int
	 */
	public final int getBaseRow()
	{
		return pyramidHeight + 1 - 1;
	}

	/**
	 * Retorna se eh possivel mover para a celula abaixo
	 */
	public final boolean canMoveDown(int cellX, int cellY)
	{

		// _auxTile is scratch shared by the can* methods and overwritten on each call; a move down
		// needs a current tile other than 36 or a bridge, and an open or bridge tile below.
		_auxTile = tileMap[cellY + 1][cellX];

		return (cellY + 1 < totalCellsVertical
				&& (!isHazardTile(tileMap[cellY][cellX]) && (isOpenTile(_auxTile)
						|| isBridgeTile(_auxTile))));
	}

	/**
	 * Retorna se eh possivel entrar na celula pela direita
	 */
	public final boolean canEnterRight(int cellX, int cellY)
	{

		// Accepts open, support or hazard targets; unlike canEnterLeft, column 0 is accepted.
		_auxTile = tileMap[cellY][cellX];

		return (cellX < undergroundWidth && (isOpenTile(_auxTile)
				|| isSupportTile(_auxTile) || isHazardTile(_auxTile)));
	}

	/**
	 * Retorna se eh possivel entrar na celula pela esquerda
	 */
	public final boolean canEnterLeft(int cellX, int cellY)
	{

		_auxTile = tileMap[cellY][cellX];

		return (cellX > 0 && (isOpenTile(_auxTile) || isSupportTile(_auxTile) || isHazardTile(_auxTile)));
	}

	public final boolean isExitCell(int cellX, int cellY)
	{

		// The base row at the last non-border column.
		return (cellY == pyramidHeight + 1 - 1)
				&& (cellX == undergroundWidth - 2);
	}

	public final boolean isTopEntranceCell(int cellX, int cellY)
	{

		// Row 3 at the apex column, the first row where generate leaves fillable cells.
		return (cellY == 3) && (cellX == pyramidWidth / 2);
	}

	public final boolean isPressureSensorAt(int cellX, int cellY)
	{

		return tileMap[cellY][cellX] == 59;
	}

	/**
	 * Retorna quantos vizinhos laterais possuem o tile 15
	 */
	public final int countClearableNeighbors(int cellX, int cellY)
	{
		// Counts the same code-15 neighbours clearSideTile looks for, giving 0, 1 or 2.
		int count = 0;

		if (cellX - 1 >= 0 && tileMap[cellY][cellX - 1] == 15)
		{
			count++;
		}

		return cellX + 1 < undergroundWidth && tileMap[cellY][cellX + 1] == 15 ? count + 1
				: count;
	}

	public final void digQuietly(int mx, int my)
	{
		// A hidden code-16 cell is excluded from invisibleCellsCount, and digging leaves a code
		// other than 16, so the count is raised first to keep it equal to what recount would give.
		if (tileMap[my][mx] == 16
				&& !visibleTilesMap[my][mx])
		{
			invisibleCellsCount++;
		}
		escavar(mx, my, true, false);

	}

	public final void fillWithStone(int mx, int my)
	{

		// reduz o contador de celulas invisiveis, pois
		// esta celula deixa de contar como invisivel
		if (tileMap[my][mx] != 16
				&& !visibleTilesMap[my][mx])
		{
			invisibleCellsCount--;
		}
		// Visibility is left unchanged; only the code and, above, the counter are adjusted.
		tileMap[my][mx] = 16;

	}

	/**
	 * Alterna o estado da alavanca (57 <-> 58)
	 */
	public final void toggleSwitch(int mx, int my)
	{
		int type = tileMap[my][mx];

		// Codes other than 57 and 58 are left untouched.
		if (type == 57)
		{
			tileMap[my][mx] = 58;
		} else if (type == 58)
		{
			tileMap[my][mx] = 57;
		}
	}

	/**
	 * Verifica se a area 5x5 a partir da posicao pode ser ocupada
	 */
	public final boolean canPlaceBlockArea(int iX, int iY)
	{
		// The 5x5 area is columns iX..iX+4 and rows iY..iY+4; it must not touch row 0, column 0,
		// the last column or the last row, e.g. iX 1 fits width 10 because 6 < 10.
		boolean isPossible = true;

		if (iX + 5 >= undergroundWidth)
		{

			isPossible = false;

		} else
		{
			if (iX <= 0)
			{

				isPossible = false;

			} else
			{
				if (iY <= 0)
				{

					isPossible = false;

				} else
				{
					if (iY + 5 >= totalCellsVertical)
					{

						isPossible = false;
					} else
					{

						// Any listed code in the area makes the result false and both loops stop
						// at the first such cell.
						for (int i = iY + 5 - 1; i >= iY && isPossible; i--)
						{

							int[] parentTiles = tileMap[i];

							for (int j = iX + 5 - 1; j >= iX && isPossible; j--)
							{

								int currentTileCode = parentTiles[j];

								if (currentTileCode != 16
										&& currentTileCode != 7
										&& currentTileCode != 0
										&& currentTileCode != 5
										&& currentTileCode != 6
										&& currentTileCode != 4
										&& currentTileCode != 2
										&& currentTileCode != 3
										&& currentTileCode != 1
										&& currentTileCode != 35
										&& currentTileCode != 37
										&& currentTileCode != 38
										&& currentTileCode != 60)
								{
									isPossible = true;

								} else
								{
									isPossible = false;

								}
							}
						}
					}
				}
			}
		}

		return isPossible;
	}

	/**
	 * Turns a cell into a support block; cellY must be at least 1 since the row above is read, and
	 * a bridge above is dug away first without events.
	 */
	private void convertTile(int cellX, int cellY, boolean isSpecial)
	{

		// assim evita-se q blocos nao suportados desabem
		if (isBridgeTile(tileMap[cellY - 1][cellX]))
		{
			escavar(cellX, cellY - 1, true, false);
		}

		int type = tileMap[cellY][cellX];
		int newType = isSpecial ? 47 : 21;

		// Cells from the 39..42 families keep their family, choosing the special member (48..51)
		// or the plain one (43..46); any other code becomes 47 or 21.
		switch (type)
		{

		case 39:
		case 43:
		case 48:
			newType = isSpecial ? 48 : 43;
			break;

		case 40:
		case 44:
		case 49:
			newType = isSpecial ? 49 : 44;
			break;

		case 41:
		case 45:
		case 50:
			newType = isSpecial ? 50 : 45;
			break;

		case 42:
		case 46:
		case 51:
			newType = isSpecial ? 51 : 46;
			break;
		}

		tileMap[cellY][cellX] = newType;

	}

	/**
	 * Ajusta a celula e suas vizinhas verticais apos a remocao do bloco
	 */
	private void settleTile(int x, int y)
	{

		// Turns a cell back into an open one after its block has gone.
		int type = tileMap[y][x];

		// Support and bridge variants return to their family's open code 39..42, so a block placed
		// on such a cell leaves the same variant when removed.
		if (type == 39 || type == 43 || type == 48 || type == 53)
		{

			tileMap[y][x] = 39;

		} else if (type == 40 || type == 44 || type == 49 || type == 54)
		{

			tileMap[y][x] = 40;

		} else if (type == 41 || type == 45 || type == 50 || type == 55)
		{

			tileMap[y][x] = 41;

		} else if (type == 42 || type == 46 || type == 51 || type == 56)
		{

			tileMap[y][x] = 42;
		} else
		{
			// a tile eh do tipo normal, apenas

			boolean supportedAbove = false, supportedBelow = false;

			// verifica a celula de cima
			if (y > 0)
			{

				// Codes 17..20 record vertical links: 17 both, 19 above only, 18 below only, 20
				// none; a neighbour above at 20 or 19 gains its downward link toward this cell.
				type = tileMap[y - 1][x];

				if (type == 20)
				{
					tileMap[y - 1][x] = 18;
					supportedAbove = true;

				} else if (type == 19)
				{
					tileMap[y - 1][x] = 17;
					supportedAbove = true;

				} else if (isOpenTile(type))
				{
					supportedAbove = true;
				}

			}

			// verifica a celula de baixo
			if (y < totalCellsVertical - 1)
			{

				// Below, a support block also counts as a link, whereas above only open tiles do.
				type = tileMap[y + 1][x];

				if (type == 20)
				{
					tileMap[y + 1][x] = 19;
					supportedBelow = true;

				} else if (type == 18)
				{
					tileMap[y + 1][x] = 17;
					supportedBelow = true;

				} else if (isOpenTile(type) || isSupportAt(x, y + 1))
				{
					supportedBelow = true;
				}
			}

			// Combines the two flags into the same four codes, e.g. open above and a block below
			// yields 17.
			if (supportedAbove)
			{
				if (supportedBelow)
				{
					tileMap[y][x] = 17;
				} else
				{
					tileMap[y][x] = 19;
				}
			} else
			{
				if (supportedBelow)
				{
					tileMap[y][x] = 18;
				} else
				{
					tileMap[y][x] = 20;
				}
			}
		}
	}

	private boolean isInsidePyramid(int x, int y)
	{
		// With k = y-2, the cell must be at row 3 or lower down to the base row and strictly
		// between columns h-1-k and h-1+k; for h 5 and y 4 that is columns 3..5.
		int k = (y - 1) - 1;

		return (k > 0 && y < pyramidHeight + 1 && (x > (pyramidHeight - 1)
				- k && x < (-1 + pyramidHeight + k)));
	}

	private boolean isOpenAt(int x, int y)
	{
		return isOpenTile(tileMap[y][x]);
	}

	private boolean isSupportAt(int x, int y)
	{
		return isSupportTile(tileMap[y][x]);
	}

	private boolean isSpecialAt(int x, int y)
	{
		return isSpecialTile(tileMap[y][x]);
	}

	private static boolean isOpenTile(int type)
	{
		// Open codes are 0, 7..13, 17..20 and 39..42.
		return (type == 17 || type == 20
				|| type == 18
				|| type == 19
				|| type == 39
				|| type == 40
				|| type == 41
				|| type == 42
				|| type == 7 || type == 8
				|| type == 9 || type == 13
				|| type == 10 || type == 11
				|| type == 12
				|| type == 0);
	}

	private static boolean isSupportTile(int type)
	{
		// Support codes are 21 and 43..51, a superset of the special and plain-block groups.
		return (type == 21 || type == 47
				|| type == 43
				|| type == 44
				|| type == 45 || type == 46
				|| type == 48
				|| type == 49
				|| type == 50
				|| type == 51);
	}

	private static boolean isSpecialTile(int type)
	{
		// The subset 47..51, which convertTile produces when its isSpecial flag is set.
		return (type == 47
				|| type == 48
				|| type == 49
				|| type == 50 || type == 51);
	}

	private static boolean isBridgeTile(int type)
	{
		// Codes 52..56, produced only by placeBridge.
		return (type == 52 || type == 53
				|| type == 54
				|| type == 55 || type == 56);
	}

	private static boolean isHazardTile(int type)
	{
		// Code 36 or any bridge code; canMoveDown refuses to leave such a tile downward.
		return (type == 36 || isBridgeTile(type));
	}

}
